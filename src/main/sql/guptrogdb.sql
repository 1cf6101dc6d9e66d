-- The asset database guptrogdb.sqlite that DatabaseHelper copies; the build makes it from this file.
-- Seed: two main categories per group (all_id 1-4), two sub-categories per main category, and one
-- content row per sub-category with the sub-category's id. Names and texts are placeholders.
CREATE TABLE main_category (id INTEGER PRIMARY KEY, all_id INTEGER, name TEXT);
CREATE TABLE sub_category (id INTEGER PRIMARY KEY, main_id INTEGER, name TEXT);
CREATE TABLE conent (id INTEGER PRIMARY KEY, sub_id INTEGER, text_data TEXT, fav INTEGER DEFAULT 0);
CREATE TABLE article_list (id INTEGER PRIMARY KEY, cat_id INTEGER, sub_cat_id TEXT, title TEXT, description TEXT,
    image TEXT, products_ids TEXT, company_ids TEXT, is_read INTEGER DEFAULT 0, is_fav INTEGER DEFAULT 0, updated_at TEXT);

WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 16)
INSERT INTO sub_category SELECT id, (id + 1) / 2, 'Sub-category ' || id FROM n;
INSERT INTO main_category SELECT DISTINCT main_id, (main_id + 1) / 2, 'Category ' || main_id FROM sub_category;
INSERT INTO conent (id, sub_id, text_data) SELECT id, id, '<p>Contents of sub-category ' || id || '.</p>' FROM sub_category;
