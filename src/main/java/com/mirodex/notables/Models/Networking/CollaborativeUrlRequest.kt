/*
 * Request body naming a tree and node; treeGid can also be set from a numeric id, which is stored
 * as its decimal text.
 */
package com.mirodex.notables.Models.Networking

data class CollaborativeUrlRequest (
        var treeGid: String?,
        var node: String?

) {
    fun setTreeGid(treeId: Long) {
        this.treeGid = treeId.toString()
    }

    fun setTreeID(treeId: String) {
        this.treeGid = treeId
    }
}
