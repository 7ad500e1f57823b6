/*
 * Keeps a tree of Node objects that starts from a proband node, and answers lookups and size by
 * calling LocalTreeHelper.toList(rootNode) again on every query.
 */
package com.mirodex.notables.Models.LocalTree

import com.mirodex.notables.Models.Enums.AhnentafelNumber
import com.mirodex.notables.utilities.LocalTreeHelper

class LocalTree {
    var rootNode: Node? = Node(AhnentafelNumber.Proband)

    /**
     * If no node has this id, the parent is not added; an existing entry for the same parent is
     * not checked, so duplicates are possible.
     */
    fun addParent(nodeId: String, parentNode: Node){
        val node: Node? = findNodeById(nodeId)
        node?.parents?.add(parentNode)
    }

    /**
     * The first match in list order wins, which matters when ids repeat.
     */
    fun findNodeById(id: String): Node? = LocalTreeHelper.toList(rootNode).firstOrNull { it.id == id }
    fun findNodeByAhnentafelNumber(ahnentafelNumber: AhnentafelNumber): Node? = LocalTreeHelper.toList(rootNode).firstOrNull { it.ahnentafelNumber == ahnentafelNumber }

    override fun toString(): String = LocalTreeHelper.toList(rootNode).toString()
    fun size(): Int = LocalTreeHelper.toList(rootNode).size
}
