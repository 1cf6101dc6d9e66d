package app.base;

/**
 * Stand-in for the maker's base model (not served anywhere): the model id that marks an ad entry
 * (1) in a list.
 */
public class BaseModel {
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
