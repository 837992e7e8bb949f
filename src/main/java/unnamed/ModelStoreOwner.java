package unnamed;

/** Owns a store of models that outlive recreation. */
public interface ModelStoreOwner {
    ModelStore getModelStore();
}
