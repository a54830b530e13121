/*
 * Holds integer message codes shared by code that posts and code that receives MessageBean events.
 */
package com.tornelio.plugin.questionSuper.util;

public class AppConstants {
    public static class MessageWhat{
        public static final int GET_CUSTOMER_INFO_SUCCESS = 1000;
    }
}
