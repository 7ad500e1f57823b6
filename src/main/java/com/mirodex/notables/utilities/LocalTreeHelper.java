package com.mirodex.notables.utilities;

import android.util.Log;

import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.LocalTree.LocalTree;
import com.mirodex.notables.Models.LocalTree.Node;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper that does common actions needed for our local tree.
 */
public class LocalTreeHelper {

    private static final String logTag = LocalTreeHelper.class.getSimpleName();
    private static LocalTreeHelper instance = null;

    /**
     * Instantiates a new Local tree helper.
     */
    private LocalTreeHelper() {
        // Exist to defeat instantiation.
    }

    /**
     * Created together with the instance, so the instance methods need getInstance to have run
     * first. The static methods do not use it.
     */
    private static Gson gson;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static LocalTreeHelper getInstance() {
        if (instance == null) {
            instance = new LocalTreeHelper();
            gson = new Gson();
        }
        return instance;
    }

    /**
     * Save tree json.
     *
     * @param localTree the local tree
     */
    public void saveTree(LocalTree localTree) {

        String json = gson.toJson(localTree);
        // The whole tree is stored as one JSON string under "json", the same key loadTree reads.
        Prefs.putString("json", json);
    }

    /**
     * Load local tree.
     *
     * @return the local tree
     */
    public LocalTree loadTree() {

        String json = Prefs.getString("json", "");

        Log.d("LocalTreeHelper", "tree json: " + json);


        LocalTree tree;

        // With no stored tree an empty LocalTree is returned, never null.
        if (json.isEmpty()) {
            tree = new LocalTree();
        } else {
            tree = gson.fromJson(json, LocalTree.class);
        }

        return tree;
    }



    /**
     * Filled nodes count int.
     *
     * @param root the root
     * @return the int
     */
    public static int filledNodesCount(Node root) {
        //get all of the relatives as a list (calling toList)
        //cycle through that list and check that each relative has a first and last name
        //count the relatives that have a first and last name
        int count = 0;
        // The root itself is counted. A node reached through more than one path is counted each
        // time it is visited.
        for (Node relative : toList(root)) {
            // A name counts as missing when it is null or exactly "?". An empty string counts as
            // filled.
            if (relative.getFirstName() != null && !relative.getFirstName().equals("?") && relative.getLastName() != null && !relative.getLastName().equals("?")) {
                count++;
            }
        }

        return count;
    }

    /**
     * Is filled boolean.
     *
     * @param node the node to check
     * @return the boolean
     */
    public static boolean isFilled(Node node) {
        // Same name rule as filledNodesCount. The node must not be null.
        return node.getFirstName() != null && !node.getFirstName().equals("?") && node.getLastName() != null && !node.getLastName().equals("?");
    }

    /**
     * Has a filled father boolean.
     *
     * @param rootNode the root node
     * @return the boolean
     */
    public static boolean hasFilledFather(Node rootNode) {
        //Gets root node and check if node has a father and that's node is filled
        boolean hasFather = false;
        // A null root, or null or empty parents, gives false.
        if (rootNode != null && rootNode.getParents() != null && !rootNode.getParents().isEmpty()) {
            for (Node p : rootNode.getParents()) {
                // A parent whose gender is not MALE, null included, is never taken as the father.
                if (p.getGenderType() == GenderType.MALE && isFilled(p)) {
                    hasFather = true;
                    break;
                }
            }
        }
        return hasFather;
    }

    /**
     * Has a filled mother boolean.
     *
     * @param rootNode the root node
     * @return the boolean
     */
    public static boolean hasFilledMother(Node rootNode) {
        //Gets root node and check if node has a mother and that's node is filled
        boolean hasMother = false;
        if (rootNode != null && rootNode.getParents() != null && !rootNode.getParents().isEmpty()) {
            for (Node p : rootNode.getParents()) {
                if (p.getGenderType() == GenderType.FEMALE && isFilled(p)) {
                    hasMother = true;
                    break;
                }
            }
        }
        return hasMother;
    }

    /**
     * Has a filled paternal grandfather boolean.
     *
     * @param rootNode the root node
     * @return the boolean
     */
    public static boolean hasPaternalGrandfather(Node rootNode) {
        //Gets root node and check if node has a grandfather on fathers side and that's node is filled
        boolean hasPaternalGrandfather = false;
        if (rootNode != null && rootNode.getParents() != null && !rootNode.getParents().isEmpty()) {
            for (Node father : rootNode.getParents()) {
                // Only the male parent's parents are searched. Null or empty grandparent lists are
                // skipped.
                if (father.getGenderType() == GenderType.MALE && father.getParents() != null && !father.getParents().isEmpty()) {
                    for (Node grandFather : father.getParents()) {
                        if (grandFather.getGenderType() == GenderType.MALE && isFilled(grandFather)) {
                            hasPaternalGrandfather = true;
                            break;
                        }
                    }
                    // Stops the outer loop once the inner loop has found a match.
                    if (hasPaternalGrandfather) {
                        break;
                    }
                }
            }
        }
        return hasPaternalGrandfather;
    }

    /**
     * Has a filled paternal grandmother boolean.
     *
     * @param rootNode the root node
     * @return the boolean
     */
    public static boolean hasPaternalGrandmother(Node rootNode) {
        //Gets root node and check if node has a grandmother on fathers side and that's node is filled
        boolean hasPaternalGrandmother = false;
        if (rootNode != null && rootNode.getParents() != null && !rootNode.getParents().isEmpty()) {
            for (Node father : rootNode.getParents()) {
                if (father.getGenderType() == GenderType.MALE && father.getParents() != null && !father.getParents().isEmpty()) {
                    for (Node grandMother : father.getParents()) {
                        if (grandMother.getGenderType() == GenderType.FEMALE && isFilled(grandMother)) {
                            hasPaternalGrandmother = true;
                            break;
                        }
                    }
                    if (hasPaternalGrandmother) {
                        break;
                    }
                }
            }
        }
        return hasPaternalGrandmother;
    }

    /**
     * Has a filled maternal grandfather boolean.
     *
     * @param rootNode the root node
     * @return the boolean
     */
    public static boolean hasMaternalGrandfather(Node rootNode) {
        //Gets root node and check if node has a grandfather on mother side and that's node is filled

        boolean hasMaternalGrandfather = false;
        if (rootNode != null && rootNode.getParents() != null && !rootNode.getParents().isEmpty()) {
            for (Node mother : rootNode.getParents()) {
                // Only the female parent's parents are searched for the maternal side.
                if (mother.getGenderType() == GenderType.FEMALE && mother.getParents() != null && !mother.getParents().isEmpty()) {
                    for (Node grandFather : mother.getParents()) {
                        if (grandFather.getGenderType() == GenderType.MALE && isFilled(grandFather)) {
                            hasMaternalGrandfather = true;
                            break;
                        }
                    }
                    if (hasMaternalGrandfather) {
                        break;
                    }
                }
            }
        }
        return hasMaternalGrandfather;
    }

    /**
     * Has a filled maternal grandmother boolean.
     *
     * @param rootNode the root node
     * @return the boolean
     */
    public static boolean hasMaternalGrandmother(Node rootNode) {
        //Gets root node and check if node has a grandmother on mother side and that's node is filled

        boolean hasMaternalGrandmother = false;
        if (rootNode != null && rootNode.getParents() != null && !rootNode.getParents().isEmpty()) {
            for (Node mother : rootNode.getParents()) {
                if (mother.getGenderType() == GenderType.FEMALE && mother.getParents() != null && !mother.getParents().isEmpty()) {
                    for (Node grandMother : mother.getParents()) {
                        if (grandMother.getGenderType() == GenderType.FEMALE && isFilled(grandMother)) {
                            hasMaternalGrandmother = true;
                            break;
                        }
                    }
                    if (hasMaternalGrandmother) {
                        break;
                    }
                }
            }
        }
        return hasMaternalGrandmother;
    }

    /**
     * Has un filled relations boolean.
     *
     * @param proband the proband
     * @return the boolean
     */
    public static boolean hasUnFilledRelations(Node proband) {

        // True when any one of the six slots lacks a filled person. Checks stop at the first
        // missing slot, and a null proband gives true.
        return !hasFilledFather(proband) ||
                !hasFilledMother(proband) ||
                !hasPaternalGrandfather(proband) ||
                !hasPaternalGrandmother(proband) ||
                !hasMaternalGrandfather(proband) ||
                !hasMaternalGrandmother(proband);

    }

    /**
     * To list of relative.
     *
     * @param root the root
     * @return the list
     */
    public static List<Node> toList(Node root) {
        // Pre-order: each node first, then each parent's line in list order. A root with father F
        // (parents A, B) and mother M gives [root, F, A, B, M].
        ArrayList<Node> relatives = new ArrayList<>();
        collectNodeAndParents(root, relatives);
        return relatives;
    }

    private static void collectNodeAndParents(Node node, List<Node> nodeList) {
        // Null nodes, including null entries in a parents list, are skipped. Parent links must not
        // loop back, because the recursion keeps no visited set.
        if (node != null) {
            nodeList.add(node);
            List<Node> parents = node.getParents();

            if (parents != null) {
                for (Node p : parents) {
                    collectNodeAndParents(p, nodeList);
                }
            }
        }
    }


}
