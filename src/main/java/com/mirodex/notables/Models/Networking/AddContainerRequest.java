/*
 * Builds the AddContainer body as nested objects that Gson serializes under the names in their
 * @SerializedName keys. A caller creates Persons and Trees. Each Tree lists Members that point at
 * persons by gid. The Trees and Persons are wrapped in a Container, which is then passed with the
 * user id. Apart from two gid getters used to read back the gids that were sent, the types are
 * write-only.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.Family.Persons.Gender;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of AddContainer: new trees and new persons for the user. The gids sent are temporary ones;
 * the reply maps each to the server's gid through its "GidMap".
 */
public class AddContainerRequest {
    @SerializedName("UserId")
    @Expose
    public String mUserId;
    @SerializedName("Container")
    @Expose
    public Container mContainer;

    /**
     * The arguments come in the order container then userId, the reverse of the field order. The
     * order of keys in the JSON follows the fields.
     */
    public AddContainerRequest(Container container, String userId) {
        mContainer = container;
        mUserId = userId;
    }

    /**
     * Holds references to the caller's lists rather than copies, so changes made to those lists
     * before serialization appear in the body.
     */
    public static class Container {
        @SerializedName("Trees")
        @Expose
        private List<Tree> mTrees;
        @SerializedName("Persons")
        @Expose
        private List<Person> mPersons;

        public Container(List<Tree> trees, List<Person> persons) {
            mTrees = trees;
            mPersons = persons;
        }

        public List<Tree> getTrees() {
            return mTrees;
        }

        public List<Person> getPersons() {
            return mPersons;
        }
    }

    /**
     * A new tree: its gid, its name and the users who are its Members.
     */
    public static class Tree {
        @SerializedName("gid")
        @Expose
        private IdentifierWrapper mGid;
        @SerializedName("name")
        @Expose
        private String mName;
        @SerializedName("Members")
        @Expose
        private List<Member> mMembers;

        /**
         * The members list is stored as given. Its entries refer to persons by gid, not by object.
         */
        public Tree(IdentifierWrapper gid, String name, List<Member> members) {
            mGid = gid;
            mName = name;
            mMembers = members;
        }

        public IdentifierWrapper getGid() {
            return mGid;
        }
    }

    /**
     * A user of the tree: the user's own person in it, the user's id and the tree's root person.
     */
    public static class Member {
        @SerializedName("PersonGid")
        @Expose
        private IdentifierWrapper mPersonGid;
        @SerializedName("UserId")
        @Expose
        private String mUserId;
        @SerializedName("RootPersonGid")
        @Expose
        private IdentifierWrapper mRootPersonGid;

        /**
         * The parameter order is the same as the JSON keys: the user's own person, the user id,
         * then the root person.
         */
        public Member(IdentifierWrapper personGid, String userId, IdentifierWrapper rootPersonGid) {
            mPersonGid = personGid;
            mUserId = userId;
            mRootPersonGid = rootPersonGid;
        }
    }

    public static class Person {
        @SerializedName("gid")
        @Expose
        private IdentifierWrapper mGid;
        @SerializedName("Names")
        @Expose
        private List<Name> mNames;
        @SerializedName("Genders")
        @Expose
        private List<Gender> mGenders;
        /**
         * Primitive, so every Person sends "l", and false means not living.
         */
        @SerializedName("l")
        @Expose
        private boolean mIsLiving;
        @SerializedName("Identifiers")
        @Expose
        private List<Identifier> mIdentifiers;

        /**
         * All values are stored by reference. Identifiers let a person be matched to an outside
         * id, such as a Facebook one.
         */
        public Person(IdentifierWrapper gid, List<Name> names, List<Gender> genders, boolean isLiving,
                      List<Identifier> identifiers) {
            mGid = gid;
            mNames = names;
            mGenders = genders;
            mIsLiving = isLiving;
            mIdentifiers = identifiers;
        }

        public IdentifierWrapper getGid() {
            return mGid;
        }
    }

    /**
     * Keys as in Tree.TreePersonName: "g" the given name, "s" the surname.
     */
    public static class Name {
        /**
         * Either part can be null. The keys are the same as those the persons reply uses for
         * names.
         */
        @SerializedName("g")
        @Expose
        private String mFirstName;
        @SerializedName("s")
        @Expose
        private String mLastName;

        public Name(String firstName, String lastName) {
            mFirstName = firstName;
            mLastName = lastName;
        }
    }

    /**
     * Keys as in Tree.TreePersonIdentifier: "t" the type (e.g. "Facebook"), "v" the value.
     */
    public static class Identifier {
        @SerializedName("t")
        @Expose
        private String mType;
        @SerializedName("v")
        @Expose
        private String mValue;

        /**
         * Type and value are stored as given. No check is made that the type is a known one.
         */
        public Identifier(String type, String value) {
            mType = type;
            mValue = value;
        }
    }
}
