// Stand-in for the MobAPI SDK's API base class (library com.mob.mobapi), written from the app's
// calls: what getAPI returns and what the callback receives.
package com.mob.mobapi;

public abstract class API {

    private final String name;

    protected API(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "API{" + name + "}";
    }
}
