package com.gallador.mainactivity;

// refer to safe-singleton construction(initialization on demand holder idiom)
class InstanceHolder {
    
    /**
     * Built when this class first loads; class initialization runs once for all threads.
     */
    static PurchaseManager instance = new PurchaseManager();

}
