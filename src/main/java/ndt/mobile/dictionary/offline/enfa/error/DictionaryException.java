package ndt.mobile.dictionary.offline.enfa.error;

/**
 * Checked error thrown by word store operations such as clear; callers must catch it.
 */
public class DictionaryException extends Exception {

}
