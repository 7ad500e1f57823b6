/*
 * Holds two nullable person lists, suggested and other, for one response.
 */
package com.mirodex.notables.Models.Networking

import com.mirodex.notables.Models.Tree.TreeSelectedPerson

data class SuggestedPersonListWrapper(var suggested: List<TreeSelectedPerson>?, var other: List<TreeSelectedPerson>?)
