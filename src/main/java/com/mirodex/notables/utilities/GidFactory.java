package com.mirodex.notables.utilities;

import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.LocalTree.LocalTree;
import com.mirodex.notables.Models.LocalTree.Node;

/**
 * GidFactory is used to convert AhnentafelNumbers
 */
public class GidFactory {

    /**
     * Creates a gid.
     *
     * @param ahnentafelNumber the gid corresponding to the Ahnentafel Number
     * @return a gid
     */
    public static String getGid(AhnentafelNumber ahnentafelNumber) {

        // A value above zero becomes the prefix. Zero or a negative value leaves the prefix out,
        // so a value of 3 gives "3:1:1" and 0 gives ":1:1".
        String gid;
        int ahnentafelInt = ahnentafelNumber.getValue();

        if (ahnentafelInt > 0) {
            gid = ahnentafelInt + ":1:1";
        } else {
            gid = ":1:1";
        }

        return gid;
    }

    /**
     * Creates a gid with the given suffix.
     *
     * @param ahnentafelNumber the AhnentafelNumber to use as gid prefix
     * @param ucdmid           the suffix appended after ":1:"
     * @return the gid value
     */
    public static String getGid(AhnentafelNumber ahnentafelNumber, String ucdmid) {

        String gid;
        final int ahnentafelInt = ahnentafelNumber.getValue();

        // Same prefix rule as the one-argument form, with ucdmid after ":1:". A value of 3 with
        // ucdmid "X" gives "3:1:X". A null ucdmid is joined in as the text "null".
        if (ahnentafelInt > 0) {
            gid = ahnentafelInt + ":1:" + ucdmid;
        } else {
            gid = ":1:" + ucdmid;
        }

        return gid;
    }

    /**
     * Finds the ahnentafel number of the node in your tree
     *
     * @param currentNodeToEvaluate the node to evaluate
     * @param genderType            the gender type to start with
     * @param currentTree           the current tree to iterate
     * @return the matching AhnentafelNumber, or Unknown
     */
    public static AhnentafelNumber findAhnentafelNumber(Node currentNodeToEvaluate, GenderType genderType, LocalTree currentTree) {

        // Returned unchanged when the node or tree is null, or when no branch below finds a match.
        AhnentafelNumber returnedAhnentafelNumber = AhnentafelNumber.Unknown;

        if ((currentNodeToEvaluate != null) && (currentTree != null)) {
            // The proband check comes first, so the proband never reaches the parent or
            // grandparent branches. Any genderType other than MALE, null included, picks Mother.
            if (currentNodeToEvaluate.isProband(currentTree)) {
                if (genderType == GenderType.MALE) {
                    returnedAhnentafelNumber = AhnentafelNumber.Father;
                } else {
                    returnedAhnentafelNumber = AhnentafelNumber.Mother;
                }
            } else if (currentNodeToEvaluate.isParent(currentTree)) {
                // Find the matching parent of the root node; its gender decides the paternal or maternal side
                for (Node nodeToEvaluateAgainst : currentTree.getRootNode().getParents()) {
                    // Nodes are matched by id with equals, so the evaluated node's id must not be
                    // null.
                    if (currentNodeToEvaluate.getId().equals(nodeToEvaluateAgainst.getId())) {
                        // The root's parent's gender chooses the side. Any parent not marked MALE
                        // is treated as the maternal side.
                        if (nodeToEvaluateAgainst.getGenderType() == GenderType.MALE) {
                            if (genderType == GenderType.MALE) {
                                returnedAhnentafelNumber = AhnentafelNumber.PaternalGrandfather;
                            } else {
                                returnedAhnentafelNumber = AhnentafelNumber.PaternalGrandmother;
                            }
                        } else {
                            if (genderType == GenderType.MALE) {
                                returnedAhnentafelNumber = AhnentafelNumber.MaternalGrandfather;
                            } else {
                                returnedAhnentafelNumber = AhnentafelNumber.MaternalGrandmother;
                            }
                        }

                        // The first parent with a matching id decides the result.
                        break;
                    }
                }
            } else if (currentNodeToEvaluate.isGrandParent(currentTree)) {
                // The label lets a match in either inner loop end the scan over both of the root's
                // parents.
                outerloop:
                for (Node nodeAParentToCheck : currentTree.getRootNode().getParents()) {
                    // The root's male parent leads to the "Fathers..." values and any other parent
                    // to the "Mothers..." values. The matched grandparent's gender picks the
                    // middle word and genderType picks the last.
                    if (nodeAParentToCheck.getGenderType() == GenderType.MALE) {
                        for (Node nodeToEvaluateAgainst : nodeAParentToCheck.getParents()) {
                            if (currentNodeToEvaluate.getId().equals(nodeToEvaluateAgainst.getId())) {
                                if (nodeToEvaluateAgainst.getGenderType() == GenderType.MALE) {
                                    if (genderType == GenderType.MALE) {
                                        // matches a father
                                        returnedAhnentafelNumber = AhnentafelNumber.FathersFathersFather;
                                    } else {
                                        // Matches a mother
                                        returnedAhnentafelNumber = AhnentafelNumber.FathersFathersMother;
                                    }
                                } else {
                                    if (genderType == GenderType.MALE) {
                                        // matches a father
                                        returnedAhnentafelNumber = AhnentafelNumber.FathersMothersFather;
                                    } else {
                                        // Matches a mother
                                        returnedAhnentafelNumber = AhnentafelNumber.FathersMothersMother;
                                    }
                                }

                                // Stops both loops, so later parents cannot overwrite the match.
                                break outerloop;
                            }
                        }

                    } else {
                        for (Node nodeToEvaluateAgainst : nodeAParentToCheck.getParents()) {
                            if (currentNodeToEvaluate.getId().equals(nodeToEvaluateAgainst.getId())) {
                                if (nodeToEvaluateAgainst.getGenderType() == GenderType.MALE) {
                                    if (genderType == GenderType.MALE) {
                                        // matches a father
                                        returnedAhnentafelNumber = AhnentafelNumber.MothersFathersFather;
                                    } else {
                                        // Matches a mother
                                        returnedAhnentafelNumber = AhnentafelNumber.MothersFathersMother;
                                    }
                                } else {
                                    if (genderType == GenderType.MALE) {
                                        // matches a father
                                        returnedAhnentafelNumber = AhnentafelNumber.MothersMothersFather;
                                    } else {
                                        // Matches a mother
                                        returnedAhnentafelNumber = AhnentafelNumber.MothersMothersMother;
                                    }
                                }

                                // Stops both loops, so later parents cannot overwrite the match.
                                break outerloop;
                            }
                        }

                    }
                }
            }
        }

        return returnedAhnentafelNumber;
    }


}
