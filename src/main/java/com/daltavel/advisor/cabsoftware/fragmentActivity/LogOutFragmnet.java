/*
 * Logs the advisor out as soon as its view is created. It clears local SQLiteDB records with
 * removeAll and removeBookingId, then starts MainActivity as the root of a new task.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavel.advisor.cabsoftware.MainActivity;
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;

@SuppressLint("NewApi")
public class LogOutFragmnet extends Fragment{

	Context context;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.logout, container,false);
        context = getActivity().getApplicationContext();
        
        

       
        SQLiteDB db = new SQLiteDB(context);
        
        // Both deletions run before MainActivity is started, so the new task opens after the local
        // records are cleared.
        db.removeAll();
        db.removeBookingId();
       
        moveToNewActivity();
          
        return rootView;
    }
	private void moveToNewActivity()
    {
    	
        	Intent i=new Intent(getActivity(), MainActivity.class);
        	/*Clear all previous activities*/
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
    	      
    		startActivity(i);
    		// Passing zero for both animations suppresses the enter and exit transition for the
    		// switch to MainActivity.
    		getActivity().overridePendingTransition(0, 0);
    }	
	
	@Override
	 public void onDestroyView() {
		super.onDestroyView();
	 }
}
