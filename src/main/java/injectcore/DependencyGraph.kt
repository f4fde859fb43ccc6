/*
 * An empty class; ContainerContext's global container creates and holds an instance.
 */
package injectcore

class DependencyGraph
