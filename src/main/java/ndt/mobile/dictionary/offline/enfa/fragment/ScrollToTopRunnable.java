/*
 * Scrolls the list of the handler's fragment back to its first row; UiUpdateHandler posts it to
 * the list after refilling the adapter.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

class ScrollToTopRunnable implements Runnable {

	ScrollToTopRunnable(final UiUpdateHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.fragment.listView.setSelection(0);
	}
	
	final UiUpdateHandler handler;
}
