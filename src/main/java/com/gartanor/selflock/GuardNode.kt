package com.gartanor.selflock

/** Un nodo de la réplica en memoria del árbol de accesibilidad. */
class GuardNode(val text: String) {
    var parent: GuardNode? = null
    val children = ArrayList<GuardNode>()

    fun add(child: GuardNode): GuardNode {
        child.parent = this
        children.add(child)
        return this
    }
}
