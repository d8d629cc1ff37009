// Stand-in for Umeng push's message (library com.umeng.message), written from the app's calls:
// the custom text of a push.
package com.umeng.message.entity;

public class UMessage {

    public String custom;
}
