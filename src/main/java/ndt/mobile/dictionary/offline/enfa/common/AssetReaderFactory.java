/*
 * Builds an AssetReader bound to the context held by DictionaryApplication.
 */
package ndt.mobile.dictionary.offline.enfa.common;

public class AssetReaderFactory {
	
	public static AssetReader create() {
		return new AssetReader(DictionaryApplication.getAppContext());
	}


}
