package app.inject.ext;

import android.content.ComponentCallbacks;

import injectcontext.ContainerContext;
import injectcore.DependencyGraph;

import kotlin.jvm.internal.Intrinsics;

public abstract class ComponentCallbacksKt {

    /**
     * Returns the dependency graph held by the global container context.
     */
    public static final DependencyGraph getDependencyGraph(ComponentCallbacks cmp) {
        // A null receiver throws here; otherwise cmp is never read.
        Intrinsics.checkNotNullParameter(cmp, "<this>");
        // Every receiver gets the same graph from the global context.
        return ContainerContext.Companion.get().getContainer().getGraph();
    }
}
