/*
 * Ordinals 0, 1 and 2 are sent to the activity as result codes.
 */
package com.gallador.mainactivity;

public enum PurchaseStatus {
    
    PS_SUCESS, PS_FAIL, PS_CANCEL

}
