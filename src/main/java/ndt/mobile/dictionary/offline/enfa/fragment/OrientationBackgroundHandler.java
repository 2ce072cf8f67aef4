/*
 * Reacts to message 14 by giving the tab fragment's tab view the portrait or landscape top
 * background, chosen from the current display size; all other messages are ignored.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Display;

import ndt.mobile.dictionary.offline.enfa.R;

/**
 * Handler that switches the tab background with the screen orientation
 */
class OrientationBackgroundHandler extends Handler {

	/**
	 * Constructor to initialize outer fragment instance
	 * 
	 * @param fragment
	 */
	OrientationBackgroundHandler(final TabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			// Nothing happens when the tab view is null or the fragment has no activity.
			if (fragment.tabView != null && fragment.getActivity() != null) {
				Display display = fragment.getActivity().getWindowManager()
						.getDefaultDisplay();

				int screenWidth = display.getWidth();
				int screenHeight = display.getHeight();

				// A square display counts as portrait: 800 by 800 picks bg_top.
				if (screenHeight >= screenWidth) {
					fragment.tabView.setBackgroundResource(R.drawable.bg_top);
				} else {
					fragment.tabView
							.setBackgroundResource(R.drawable.bg_lanscape_top);
				}
			}
			break;

		default:
			break;
		}
	}

	final TabFragment fragment;
}
