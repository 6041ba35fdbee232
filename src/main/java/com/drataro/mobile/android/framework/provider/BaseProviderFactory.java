/*
 * Supplies a static onStart(Context) hook whose body is empty, so calling it has no effect.
 */
package com.drataro.mobile.android.framework.provider;

import android.content.Context;

public class BaseProviderFactory {
    
    
    protected static void onStart(Context ctx){
        
    }
}
