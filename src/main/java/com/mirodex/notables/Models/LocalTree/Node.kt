/*
 * Node models one person in the local family tree: names, birth and death details, gender,
 * Ahnentafel position and a mutable list of parent nodes. Instances come from an Ahnentafel number
 * alone, from a networking TreePerson (which also builds parent nodes numbered with father() and
 * mother()), or from explicit field values. The relation checks compare this node's id against the
 * root of a given LocalTree and the root's parents.
 */
package com.mirodex.notables.Models.LocalTree

import com.mirodex.notables.Models.Enums.AhnentafelNumber
import com.mirodex.notables.Models.Enums.EventType
import com.mirodex.notables.Models.Enums.GenderType
import com.mirodex.notables.Models.Enums.RelationshipType
import com.mirodex.notables.Models.Networking.UpdateContainerRequest
import com.mirodex.notables.Models.Tree.TreePersonGender

class Node {

    companion object {
        /**
         * The copy is shallow: the parents list object is shared, so adding a parent through the
         * copy also changes the original.
         */
        fun copy(node: Node): Node {
            return Node(node.id, node.firstName, node.lastName,
                    node.birthDate, node.birthPlace, node.isLiving,
                    node.deathDate, node.deathPlace, node.genderType,
                    node.parents, node.facebookId, node.imageUrl,
                    node.ahnentafelNumber)
        }
    }

    /**
     * Nodes built from an Ahnentafel number alone keep this initial value, so several of them can
     * share one id in lookups.
     */
    var id = ""
    var parents: MutableList<Node> = ArrayList()
    var ahnentafelNumber: AhnentafelNumber? = null
    var genderType: GenderType? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var birthPlace: String? = null
    var deathDate: String? = null
    var deathPlace: String? = null
    var isLiving = false
    var facebookId: String? = null
    var imageUrl: String? = null

    /**
     * Only the position and the gender derived from it are set; names, dates and places stay null
     * and isLiving stays false.
     */
    constructor(number: AhnentafelNumber) {
        id = ""
        parents = ArrayList()
        this.ahnentafelNumber = number
        this.genderType = number.genderType()
    }

    constructor(treePerson: UpdateContainerRequest.TreePerson, number: Int) {
        this.id = ""
        this.parents = ArrayList()

        this.id = treePerson.id.id

        val treePersonGenderList: List<TreePersonGender> = treePerson.genders
        if (treePersonGenderList.isNotEmpty()) {
            // Only the first gender entry is used; later ones are ignored.
            genderType = treePersonGenderList[0].gender
        }

        treePerson.names?.let { treePersonNameList ->
            if (treePersonNameList.isNotEmpty()) {
                // Only the first name entry is used.
                val name = treePersonNameList[0]
                firstName = name.firstName
                lastName = name.lastName
            }
        }

        treePerson.events?.let { treePersonEventList ->
            for (event in treePersonEventList) {
                // Each matching event overwrites the previous one, so with two BIRTH events the
                // later one in the list wins.
                when (event.type) {
                    EventType.BIRTH -> {
                        birthDate = event.date
                        birthPlace = event.place
                    }
                    EventType.DEATH -> {
                        deathDate = event.date
                        deathPlace = event.place
                    }
                    else -> {}
                }
            }
        }

        // The parent nodes below call !! on this value, so a FATHER or MOTHER relationship throws
        // if the conversion gives null.
        this.ahnentafelNumber = AhnentafelNumber.convertIntToAhnentafelEnum(number)

        this.parents = ArrayList()
        // Relationship types other than FATHER and MOTHER are ignored, and parents are added in
        // the order the relationships appear.
        for (relationship in treePerson.relationships) {
            when (relationship.type) {
                RelationshipType.FATHER -> this.parents.add(Node(relationship.target, this.ahnentafelNumber!!.father()))
                RelationshipType.MOTHER -> this.parents.add(Node(relationship.target, this.ahnentafelNumber!!.mother()))
                else -> {}
            }
        }

        isLiving = treePerson.isLiving
    }

    constructor(
            id: String, firstName: String?, lastName: String ? , birthDate: String ? , birthPlace: String ? , isLiving: Boolean,
            deathDate: String ? , deathPlace: String ? , genderType: GenderType ? , parents: MutableList<Node>,
            facebookId: String ? , imageUrl: String ? , ahnentafelNumber: AhnentafelNumber ? ) {
        this.id = ""
        this.parents = ArrayList()

        this.id = id
        this.firstName = firstName
        this.lastName = lastName
        this.birthDate = birthDate
        this.birthPlace = birthPlace
        this.isLiving = isLiving
        this.deathDate = deathDate
        this.deathPlace = deathPlace
        this.genderType = genderType
        this.parents = parents
        this.facebookId = facebookId
        this.imageUrl = imageUrl
        this.ahnentafelNumber = ahnentafelNumber
    }


    /**
     * With a null tree or root, the non-null id is compared with null, giving false.
     */
    fun isProband(localTree: LocalTree?): Boolean = id == localTree?.rootNode?.id

    fun isParent(localTree: LocalTree?): Boolean {
        // True only for direct parents of the root, not for deeper ancestors.
        localTree?.rootNode?.parents?.let { parents ->
            return parents.any { id == it.id }
        }
        return false
    }

    fun isGrandParent(localTree: LocalTree?): Boolean {
        // Checks exactly two generations up: a parent of one of the root's parents, such as the
        // root's father's mother.
        localTree?.rootNode?.parents?.let { parents ->
            return parents.any { it.parents.any { it.id == id } }
        }

        return false
    }

    /**
     * Replaces the whole list with mother first, then father; null arguments are skipped, so
     * passing two nulls leaves no parents.
     */
    fun addParentRelationships(mother: Node?, father: Node?) {
        val newParentArray = ArrayList<Node>()
        mother?.let { newParentArray.add(it) }
        father?.let { newParentArray.add(it) }
        parents = newParentArray
    }

    // Numeric part of the id after the last ':', or -1 if absent or not a number.
    val treeId: Long
        get() = if (id.isNotEmpty()) {
            try {
                // Without a colon, lastIndexOf gives -1 and the whole id is parsed; an id ending
                // in ":42" yields 42.
                id.substring(id.lastIndexOf(":") + 1).toLong()
            } catch (exception: NumberFormatException) {
                exception.printStackTrace()
                -1
            }
        } else {
            -1
        }
}
