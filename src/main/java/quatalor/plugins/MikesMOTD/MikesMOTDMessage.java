/*
 * Holds one message entry with its author, creation time and permanent flag, stored as a single
 * "player;millis;perm;text" line by toString and rebuilt from that line by fromString.
 */
package quatalor.plugins.MikesMOTD;

import java.util.Date;

public class MikesMOTDMessage
{
	private String _message;
	private String _player;
	private Date _date;
	private boolean _perm;

	public MikesMOTDMessage()
	{
		this("", null);
	}

	public MikesMOTDMessage(String message, String player)
	{
		setMessage(message);
		setPlayer(player);
		setDate(new Date());
		setPerm(false);
	}

	public String getMessage()
	{
		return _message;
	}

	public void setMessage(String message)
	{
		_message = message;
	}

	public String getPlayer()
	{
		return _player;
	}

	public void setPlayer(String player)
	{
		_player = player;
	}

	public Date getDate()
	{
		return _date;
	}

	public void setDate(Date date)
	{
		_date = date;
	}

	public boolean isPerm()
	{
		return _perm;
	}

	public void setPerm(boolean perm)
	{
		_perm = perm;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getPlayer());
		sb.append(';');
		// Written as epoch milliseconds so fromString can rebuild it with Long.parseLong.
		sb.append(getDate().getTime());
		sb.append(';');
		sb.append(isPerm());
		sb.append(';');
		sb.append(getMessage());
		return sb.toString();
	}
	
	public static MikesMOTDMessage fromString(String s) throws Exception {
		String [] parts = s.split(";");
		
		// Fewer than four fields throws, and so does a non-numeric date field; loadMessages then
		// skips the line.
		if(parts.length >= 4) {
			MikesMOTDMessage m = new MikesMOTDMessage();
			m.setPlayer(parts[0]);
			m.setDate(new Date(Long.parseLong(parts[1])));
			m.setPerm(Boolean.parseBoolean(parts[2]));
			// The text may itself contain ';', so every field from index 3 on goes back through
			// Utils.joinStrings with ';'.
			m.setMessage(Utils.joinStrings(parts, 3, ';'));
			return m;
		} else {
			throw new Exception("Unparsable!");
		}
	}
}
