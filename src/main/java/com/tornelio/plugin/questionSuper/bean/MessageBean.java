/*
 * A plain mutable holder: what is fixed at construction, and the remaining public fields are set
 * freely.
 */
package com.tornelio.plugin.questionSuper.bean;

public class MessageBean {

        public int what;
        public int arg1;
        public int arg2;
        public Object obj;
        public Object obj2;//备用
        public MessageBean(int what){
        this.what=what;
        }


}
