// Stand-in for Google Play services' app indexing Action: built and passed on, nothing more.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "CompletedActionStatus";

    public static class Builder {
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        /**
         * Type, object and status are ignored; Play services' builder puts them into the Action.
         */
        public Action build() {
            return new Action();
        }
    }
}
