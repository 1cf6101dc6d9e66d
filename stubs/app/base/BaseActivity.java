package app.base;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the maker's base activity (not served anywhere): an AppCompatActivity. */
public class BaseActivity extends AppCompatActivity {
}
