/*
 * Service that only passes its Context to BaseService. It adds no members of its own, matching the
 * empty PersonService interface.
 */
package com.zaltadex.shop.me.service.impl;

import android.content.Context;

import com.zaltadex.shop.me.service.PersonService;
import com.drataro.mobile.android.framework.service.BaseService;

public class PersonServiceImpl extends BaseService implements PersonService {

    public PersonServiceImpl(Context mContext) {
        super(mContext);
    }
}
