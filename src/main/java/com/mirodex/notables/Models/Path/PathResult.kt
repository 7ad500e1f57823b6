/*
 * Holds a path lookup response made of relationship, kinship, score, the persons along the path
 * and error details. The no-argument constructor sets every nullable field to null and feedback to
 * an empty list.
 */
package com.mirodex.notables.Models.Path

data class PathResult(val relationship: String?,
                      val kinship: String?,
                      val score: String?,
                      val path: List<PathPerson>?,
                      val errors: List<Any>?,
                      val message: String?,
                      val type: String?,
                      val feedback: List<Feedback>) {
    constructor() : this(null,
                         null,
                         null,
                         null,
                         null,
                         null,
                         null,
                         emptyList())
}
