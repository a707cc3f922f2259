package com.alnovex.venuewallet.shift4.model;

/** The card gateway's answer to a session request: the server to post the card to and its access block. */
public class Shift4Response {
    public String i4go_server;
    public String i4go_accessblock;
}
