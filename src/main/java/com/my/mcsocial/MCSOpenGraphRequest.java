package com.my.mcsocial;

import java.util.HashMap;
import java.util.Map;

public class MCSOpenGraphRequest {
    public String namespace;
    public String action;
    /** Properties of the object the action is published with. */
    public final Map<String, String> params = new HashMap<>();
}
