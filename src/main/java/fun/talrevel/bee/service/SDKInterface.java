/*
 * Declares the hooks an SDK integration receives: init with a context, the game's GL surface view,
 * and one call for each activity lifecycle, intent, result, configuration, back-press and state
 * save or restore event.
 */
package fun.talrevel.bee.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {


	void init(Context context);

	void setGLSurfaceView(GLSurfaceView mGLSurfaceView);
	
	void onResume();
	
	void onPause();

	void onDestroy();

	void onNewIntent(Intent intent);


	void onActivityResult(int requestCode, int resultCode,Intent data);


	void onStart();

	void onRestart();


	void onStop();


	void onConfigurationChanged(Configuration newConfig);

   
    void onBackPressed();


	void onSaveInstanceState(Bundle outState);


	void onRestoreInstanceState(Bundle savedInstanceState);




}
