package injectcontext

import injectcore.DependencyGraph

/**
 * The global container that holds the app's one dependency graph.
 */
class ContainerContext private constructor() {
    val container = Container(DependencyGraph())

    class Container(val graph: DependencyGraph)

    companion object {
        private val global = ContainerContext()

        fun get(): ContainerContext = global
    }
}
