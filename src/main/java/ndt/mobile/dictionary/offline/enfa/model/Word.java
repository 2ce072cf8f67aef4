/*
 * A value holder whose three fields are set only by the constructor and afterwards are only read
 * through the getters.
 */
package ndt.mobile.dictionary.offline.enfa.model;

/**
 * One dictionary entry: its id in the dictionary, the word and its HTML content.
 */
public class Word {

	private int id;
	private String word;
	private String content;

	public Word(int id, String word, String content) {
		this.id = id;
		this.word = word;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getWord() {
		return word;
	}

	public String getContent() {
		return content;
	}
}
