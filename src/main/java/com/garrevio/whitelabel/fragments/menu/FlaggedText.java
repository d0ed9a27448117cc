/*
 * Pairs a text string with a boolean flag; the one-argument constructor leaves the flag false.
 */
package com.garrevio.whitelabel.fragments.menu;

public class FlaggedText
{
	private String text;
	private boolean flagged;

	public FlaggedText(String _text, boolean _flag)
	{
		text = _text;
		flagged = _flag;
	}
	public FlaggedText(String _text)
	{
		text = _text;
		flagged = false;
	}

	public String getText()
	{
		return text;
	}

	public boolean isFlagged()
	{
		return flagged;
	}

}
