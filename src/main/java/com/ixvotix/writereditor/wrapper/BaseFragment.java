/*
 * Base fragment that gives subclasses one shared WriterApi, created on first request and kept in a
 * static field for all fragments.
 */
package com.ixvotix.writereditor.wrapper;

import androidx.fragment.app.Fragment;

import com.ixvotix.writereditor.model.WriterApi;

public class BaseFragment extends Fragment {

    private static WriterApi apiInstance;

    @Override
    public void onStop () {
        super.onStop();
    }

    protected static WriterApi getWriterApi(){
        if(apiInstance == null){
            apiInstance = new WriterApi();
        }
        return apiInstance;
    }
}
