/*
 * Holder contract: initView receives a View, refreshView receives any Object to show.
 */
package com.talretec.jobuiv2.interfacer;

import android.view.View;

public interface ViewHolderInterface {

    public void initView(View view);

    public void refreshView(Object object);
}
