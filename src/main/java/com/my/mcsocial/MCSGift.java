package com.my.mcsocial;

import java.util.ArrayList;
import java.util.List;

public class MCSGift {
    public String message;
    public String title;
    public String objectId;
    public List<String> userList = new ArrayList<>();
    /** Set when the request is sent. */
    public String requestId;
}
