/*
 * Maps a paged reply that wraps tree persons inside a list of messages. Each message carries
 * string metadata and an optional data block with a version and a Persons list. getPersons walks
 * the messages and takes the first one whose data is non-null. It returns that block's persons,
 * falling back to an empty list when any piece is missing. The toString methods nest, so printing
 * the result dumps every message and person.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.Tree.TreePersonWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class TreePersonasPageResult extends BaseResponseModel {

    /**
     * Null when the reply has no "messages" key; getPersons copes with that, but getMessages
     * returns it as is.
     */
    @Expose
    @SerializedName("messages")
    private List<MessageResponse> mMessages;

    public List<MessageResponse> getMessages() {
        return mMessages;
    }

    /**
     * Never returns null: a null or empty messages list, no message with data, or data whose
     * Persons is null all give Collections.emptyList(), which is immutable, so callers must not
     * add to the result. Only the first data block counts: for messages [A with null data, B with
     * 3 persons, C with 5], it returns B's 3 persons and never looks at C, and if B's Persons were
     * null it would return the empty list even though C has people.
     */
    public List<TreePersonWrapper> getPersons() {
        List<TreePersonWrapper> aRet = Collections.emptyList();
        if (mMessages != null && !mMessages.isEmpty()) {
            DataResponse aData = null;

            for (MessageResponse messageResponse : mMessages) {
                if (messageResponse.getData() != null) {
                    aData = messageResponse.getData();
                    break;
                }
            }

            // Every message lacked a data block.
            if (aData == null) {
                return aRet;
            }
            // Returns the data block's own list, not a copy, so changes made by the caller alter
            // this object.
            return aData.mPersons == null ? aRet : aData.mPersons;

        }
        return aRet;
    }

    @Override
    public String toString() {
        return "TreePersonasPageResult{" +
                "messages=" + mMessages +
                '}';
    }

    /**
     * Each field is a String, including "duration" and "data_count"; nothing here turns them into
     * numbers.
     */
    @SuppressWarnings("unused")
    public static class MessageResponse {

        @Expose
        @SerializedName("app")
        private String mApp;

        @Expose
        @SerializedName("op")
        private String mOp;

        @Expose
        @SerializedName("id")
        private String mId;

        @Expose
        @SerializedName("duration")
        private String mDuration;

        /**
         * The JSON key "datestampNow" feeds getDate, and "data_count" below feeds getCount.
         */
        @Expose
        @SerializedName("datestampNow")
        private String mDate;

        @Expose
        @SerializedName("data_count")
        private String mCount;

        @Expose
        @SerializedName("data")
        private DataResponse mData;

        public MessageResponse() {
        }

        public String getApp() {
            return mApp;
        }

        public void setApp(String mApp) {
            this.mApp = mApp;
        }

        public String getOp() {
            return mOp;
        }

        public void setOp(String mOp) {
            this.mOp = mOp;
        }

        public String getId() {
            return mId;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public String getDuration() {
            return mDuration;
        }

        public void setDuration(String mDuration) {
            this.mDuration = mDuration;
        }

        public String getDate() {
            return mDate;
        }

        public void setDate(String mDate) {
            this.mDate = mDate;
        }

        public String getCount() {
            return mCount;
        }

        public void setCount(String mCount) {
            this.mCount = mCount;
        }

        public DataResponse getData() {
            return mData;
        }

        public void setData(DataResponse mData) {
            this.mData = mData;
        }

        @Override
        public String toString() {
            return "MessageResponse{" +
                    "app='" + mApp + '\'' +
                    ", op='" + mOp + '\'' +
                    ", id='" + mId + '\'' +
                    ", duration='" + mDuration + '\'' +
                    ", date='" + mDate + '\'' +
                    ", count='" + mCount + '\'' +
                    ", data=" + mData +
                    '}';
        }
    }

    /**
     * Static, so it can be created without an enclosing TreePersonasPageResult.
     */
    @SuppressWarnings("unused")
    public static class DataResponse {

        @Expose
        @SerializedName("v")
        private String mVersion;

        @Expose
        @SerializedName("Persons")
        private List<TreePersonWrapper> mPersons;

        public DataResponse() {
        }

        public String getVersion() {
            return mVersion;
        }

        public void setVersion(String mVersion) {
            this.mVersion = mVersion;
        }

        /**
         * Returns the live list, possibly null; the outer getPersons adds the empty-list fallback.
         */
        public List<TreePersonWrapper> getPersons() {
            return mPersons;
        }

        public void setPersons(List<TreePersonWrapper> mPersons) {
            this.mPersons = mPersons;
        }

        @Override
        public String toString() {
            return "DataResponse{" +
                    "version='" + mVersion + '\'' +
                    ", persons=" + mPersons +
                    '}';
        }
    }

}
