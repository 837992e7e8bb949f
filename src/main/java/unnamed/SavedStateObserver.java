/*
 * Runs one of several lifecycle reactions, chosen by the variant byte given at construction, and
 * casts target to the type that reaction needs. Variant 0 recreates the classes named in a
 * restored bundle and attaches stored models to the saved-state registry. Variant 1 hands the
 * platform back dispatcher to the host's back dispatcher on creation. The default branch, taken by
 * every value other than 0, 1 and 2, merges saved-state bundles once. Variant 0 and the default
 * branch both require ON_CREATE and then unregister themselves.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SavedStateObserver implements LifecycleEventCallback {
    // Selects which of the bundled observer behaviours this instance runs.
    public final byte variant;
    /**
     * Its type depends on the variant: a saved-state owner, a host activity, a RestorableItem
     * array or a bundle holder.
     */
    public final Object target;

    public SavedStateObserver(Object obj, byte b) {
        this.variant = b;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleSource lifecycleOwner, LifecycleEvent lifecycleEvent) {
        Class<? extends Recreatable> clsAsSubclass;
        Constructor declaredConstructor;
        switch (this.variant) {
            case 0: {
                SavedStateOwner savedStateRegistryOwner = (SavedStateOwner) this.target;
                // Any other event is a hard failure here, whereas the default branch only reports
                // it.
                if (lifecycleEvent != LifecycleEvent.ON_CREATE) {
                    throw new AssertionError("Next event must be ON_CREATE");
                }
                // Unregistering comes first, so the observer is already removed even if a later
                // step throws.
                lifecycleOwner.getLifecycle().removeObserver(this);
                // A missing entry ends the call quietly, and an entry without the class list only
                // logs a warning.
                Bundle bundleConsumeRestoredStateForKey = savedStateRegistryOwner.getStateRegistry().consumeRestoredStateForKey("androidx.savedstate.Restarter");
                if (bundleConsumeRestoredStateForKey != null) {
                    ArrayList<String> stringArrayList = bundleConsumeRestoredStateForKey.getStringArrayList("classes_to_restore");
                    if (stringArrayList != null) {
                        Iterator<String> it = stringArrayList.iterator();
                        while (it.hasNext()) {
                            String next = it.next();
                            try {
                                // The class is loaded without being initialised. asSubclass
                                // rejects a name that is not a Recreatable with a
                                // ClassCastException, and a missing class becomes a
                                // RuntimeException that names it.
                                clsAsSubclass = Class.forName(next, false, SavedStateObserver.class.getClassLoader()).asSubclass(Recreatable.class);
                            } catch (ClassNotFoundException e) {
                                throw new RuntimeException(StringFormat.format("Class ", next, " wasn't found"), e);
                            }
                            try {
                                declaredConstructor = clsAsSubclass.getDeclaredConstructor(new Class[0]);
                            } catch (NoSuchMethodException e2) {
                                throw new IllegalStateException("Class " + clsAsSubclass.getSimpleName() + " must have default constructor in order to be automatically recreated", e2);
                            }
                            // Making the no-argument constructor accessible lets a non-public one
                            // be used. A missing constructor raises IllegalStateException, and any
                            // failure during construction raises a RuntimeException.
                            declaredConstructor.setAccessible(true);
                            try {
                                Object objNewInstance = declaredConstructor.newInstance(new Object[0]);
                                Recreatable recreated = (Recreatable) objNewInstance;
                            } catch (Exception e3) {
                                throw new RuntimeException(StringFormat.format("Failed to instantiate ", next), e3);
                            }
                            // An owner without a model store reports an error and returns, so any
                            // remaining class names are skipped.
                            if (!(savedStateRegistryOwner instanceof ModelStoreOwner)) {
                                ErrorReporter.report(savedStateRegistryOwner, "Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner. Received owner: ");
                                return;
                            }
                            ModelStore m = ((ModelStoreOwner) savedStateRegistryOwner).getModelStore();
                            StateRegistry savedStateRegistry = savedStateRegistryOwner.getStateRegistry();
                            // Each non-null stored model is attached to the registry and the
                            // owner's lifecycle, and the registry restores only when the store
                            // holds at least one key. These steps repeat for every listed class.
                            for (Object key : m.keys()) {
                                StoredModel model = (StoredModel) m.map.get(key);
                                if (model == null) {
                                    continue;
                                }
                                StateHandleAttacher.attach(model, savedStateRegistry, savedStateRegistryOwner.getLifecycle());
                            }
                            if (!m.keys().isEmpty()) {
                                savedStateRegistry.performRestore();
                            }
                        }
                        return;
                    }
                    ErrorReporter.warn("SavedState with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"");
                }
                return;
            }
            case 1:
                // Only ON_CREATE on API 33 or newer acts here. The lifecycle owner, cast to a host
                // activity, supplies the dispatcher that replaces the back dispatcher's own, and
                // the current enabled flag is applied again.
                if (lifecycleEvent == LifecycleEvent.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    BackDispatcher backDispatcher = ((HostActivity) this.target).backDispatcher;
                    HostActivity hostActivity = (HostActivity) lifecycleOwner;
                    OnBackInvokedDispatcher onBackInvokedDispatcher = OnBackInvokedHelper.getDispatcher(hostActivity);
                    // These calls throw on a null back dispatcher or a null platform dispatcher
                    // before anything is assigned.
                    backDispatcher.getClass();
                    onBackInvokedDispatcher.getClass();
                    backDispatcher.invokedDispatcher = onBackInvokedDispatcher;
                    backDispatcher.update(backDispatcher.enabledFlag);
                }
                return;
            case 2: {
                new HashMap<>();
                RestorableItem[] restorableItemArr = (RestorableItem[]) this.target;
                if (restorableItemArr.length > 0) {
                    RestorableItem first = restorableItemArr[0];
                    throw null;
                }
                if (restorableItemArr.length > 0) {
                    RestorableItem first = restorableItemArr[0];
                    throw null;
                }
                return;
            }
            default:
                // Here any other event is reported rather than thrown, and the observer stays
                // registered.
                if (lifecycleEvent == LifecycleEvent.ON_CREATE) {
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    SavedStateBundleHolder savedStateHandleHolder = (SavedStateBundleHolder) this.target;
                    // The restored flag limits the merge to one run. Saved state already held goes
                    // in first and the consumed bundle second, so its values win on a shared key.
                    if (!savedStateHandleHolder.restored) {
                        Bundle bundleConsumeRestoredStateForKey2 = savedStateHandleHolder.registry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
                        Bundle bundleCreateBundle = CompatBase.createBundle(new ValuePair[0]);
                        Bundle bundle = savedStateHandleHolder.savedState;
                        if (bundle != null) {
                            bundleCreateBundle.putAll(bundle);
                        }
                        if (bundleConsumeRestoredStateForKey2 != null) {
                            bundleCreateBundle.putAll(bundleConsumeRestoredStateForKey2);
                        }
                        // The merged bundle replaces the old one even when both sources were
                        // empty, and the provider's factory is then fetched.
                        savedStateHandleHolder.savedState = bundleCreateBundle;
                        savedStateHandleHolder.restored = true;
                        SavedStateHandleFactory savedStateHandleFactory = (SavedStateHandleFactory) savedStateHandleHolder.provider.get();
                    }
                } else {
                    ErrorReporter.report(lifecycleEvent, "Next event must be ON_CREATE, it was ");
                }
                return;
        }
    }
}
