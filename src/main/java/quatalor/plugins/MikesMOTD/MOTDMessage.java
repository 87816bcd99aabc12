/*
 * Holds one message-of-the-day entry with its author name, creation time and perm flag, and turns
 * it into and out of one semicolon-separated line. toString writes player, epoch milliseconds,
 * flag and text in that order, and fromString reads that same order back, so the two must change
 * together.
 */
package quatalor.plugins.MikesMOTD;

import java.util.Date;

public class MOTDMessage {
    private String message;
    private String player;
    private Date date;
    private boolean perm;

    public MOTDMessage()
    {
        // Empty text and no player, but the date still becomes the current time.
        this("", null);
    }
    public MOTDMessage(String message, String player)
    {
        setMessage(message);
        setPlayer(player);
        setDate(new Date());
        setPerm(false);
    }
    public String getMessage()
    {
        return message;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
    public String getPlayer()
    {
        return player;
    }
    public void setPlayer(String player)
    {
        this.player = player;
    }
    public Date getDate()
    {
        return date;
    }
    public void setDate(Date date)
    {
        this.date = date;
    }
    public boolean isPerm()
    {
        return perm;
    }
    public void setPerm(boolean perm)
    {
        this.perm = perm;
    }


    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getPlayer());
        sb.append(';');
        // Epoch milliseconds, so fromString can rebuild the date with Long.parseLong.
        sb.append(getDate().getTime());
        sb.append(';');
        sb.append(isPerm());
        sb.append(';');
        sb.append(getMessage());
        return sb.toString();
    }

    public static MOTDMessage fromString(String s) throws Exception
    {
        String[] parts = s.split(";");

        // split drops trailing empty strings, so "bob;123;false;" gives three parts and is
        // rejected.
        if (parts.length < 4)
            throw new Exception("Unparsable!");

        MOTDMessage m = new MOTDMessage();

        m.setPlayer(parts[0]);
        m.setDate(new Date(Long.parseLong(parts[1])));
        // Any text other than "true" (in any case) yields false.
        m.setPerm(Boolean.parseBoolean(parts[2]));
        // The message itself may contain ';', so rejoin the remaining parts
        m.setMessage(Utils.joinStrings(parts, 3, ';'));

        return m;
    }
}
