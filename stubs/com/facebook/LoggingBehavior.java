// Stand-in for the SDK's logging behaviours.
package com.facebook;

public enum LoggingBehavior {
    REQUESTS, DEVELOPER_ERRORS, INCLUDE_RAW_RESPONSES, GRAPH_API_DEBUG_WARNING
}
