/*
 * Lists the modes a row or detail screen can be opened in, each with an integer code for passing
 * between components; getTypeFromCode maps a code back, and -1 or any unknown value gives NULL.
 */
package com.evlatro.idhoc3.enums;

public enum OpenType{
        NULL(-1),
        NEW_DOCUMENT_ROW(0),
        READ_DOCUMENT_ROW(1),
        EDIT_DOCUMENT_ROW(2),
        DETAIL_DOCUMENT_ROW(3),
        NEW_CART_ROW(4),
        DETAIL_DOCUMENT_ROW_BIS(5),
        DETAIL_CART_ROW(6),
        DOCUMENT_ITEM_DETAIL(7);
        private int code;

         OpenType(int code){
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * setCode changes the shared constant for every user, but getTypeFromCode matches fixed
         * literals, so lookups keep the original codes.
         */
        public void setCode(int code) {
            this.code = code;
        }


         public static OpenType getTypeFromCode(int code){
                 switch (code){
                     case 0: return NEW_DOCUMENT_ROW;
                     case 1: return READ_DOCUMENT_ROW;
                     case 2: return EDIT_DOCUMENT_ROW;
                     case 3: return DETAIL_DOCUMENT_ROW;
                     case 4: return NEW_CART_ROW;
                     case 5: return  DETAIL_DOCUMENT_ROW_BIS;
                     case 6: return DETAIL_CART_ROW;
                     case 7: return DOCUMENT_ITEM_DETAIL;
                     default: return NULL;
                 }
         }
    }
