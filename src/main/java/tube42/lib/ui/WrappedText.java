package tube42.lib.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.lib.util.IntList;

/** 
 * Utility class for drawing paragraphs of text and handle word-wrapping
 * (without using string storage or allocations per line)
 * To avoid re-compute the layout on each paint, the layout must be done in
 * advance using a call to {@link #layout}
 *
 * <p>
 * Notes regarding state machine and wrapping:
 * <ul>
 * <li>START (try to fill in the line)
 *    <ul>
 *    <li>The first AND the last character must always be printed if possible</li>
 *    <li>if the character is SPACE => mark position and go to spaces</li>
 *    <li>if the character is NEW_LINE => go to spaces
 *    <li>if out of room => go to spaces</li>
 *    </ul>
 * <li>SPACES (skip spaces at beginning of each wrapped line)
 *    <ul>
 *    <li> if the character is not SPACE => go to START
 *    </ul>
 * </ul>
 */

public final class WrappedText
{
    private Font font = Styles.fonts[0];
    private int maxWidth = 10, contentWidth = 10;
    private String text = null;
    private IntList lineOffsets = new IntList();
    
    public WrappedText()
    {
    }

    /**
     * Get the number of lines this text will take after wrapping 
     * You must first do a layout() call for this to make sense
     */
    public final int getLineCount()
    {
        // Each line takes two entries, its start index and its length.
        return lineOffsets.getSize() >> 1;
    }
    
    /**
     * Get the biggest line width of the current layout.
     * You must first do a layout() call for this to make sense
     */
    public final int getContentWidth()
    {
        return contentWidth;
    }
    
    /**
     * Compute the layout of the text based on the given parameters
     * You must do this before calling draw()
     * This is a double-wrap:
     * - wrap based on spaces if found
     * - wrap based on width if not found spaces
     * - this way the fast char-per-char case is handled by the width-case
     * - and spaces are not wasted
     */
    public final void layout(Font font, int width, String text)
    {
        // Reference comparison: an equal string held in a different object still triggers a new
        // layout.
        if(this.font == font && this.maxWidth == width && this.text == text)
            return;
        this.font = font;
        this.maxWidth = width;
        this.text = text;

        lineOffsets.clear();

        if(text == null || font == null)
            return;

        final int l_total = text.length();
        int nextLineIndex = 0;
        contentWidth = 0;
        while(true)
        {
            int reset_index = nextLineIndex;
            // answer is the last character that fits; m is the last space that follows a
            // non-space, and it is the preferred break point.
            int answer = -1, m = -1;
            boolean waiting_to_leave_spaces = true; 

            /** ffwd to the beginning of the next line 
             */
            for(int i = nextLineIndex; i < l_total; i++)
            {
                // exceeding max permitted chars
                if(font.substringWidth(text, reset_index, i - reset_index) > maxWidth)
                    break; 

                char ch = text.charAt(i);
                boolean yes_its_a_space_char = isSpace(ch);
                answer = i;
                
                // are we searching for a new space?
                if(waiting_to_leave_spaces == false && yes_its_a_space_char == true)
                    m = i;
                waiting_to_leave_spaces = yes_its_a_space_char;

                // fast line ending
                if(ch == '\n')
                    break;
            }

            // Text that fits to its end is kept whole; otherwise the line breaks at the last
            // space, then at the width limit.
            if(answer == l_total - 1)
                ; // nothing to change
            else if(m != -1)
                answer = m;
            else if(answer != -1)
                ;
            else
                answer = reset_index; // at least one char in there
            
            // also break line upon reaching end of text
            // shouldn't really happen, but oh well
            if(answer < nextLineIndex)
                break;
            
            // compute current size 
            int sw = font.substringWidth(text, nextLineIndex, answer - nextLineIndex + 1);
            // contentWidth includes any trailing spaces up to the break point.
            contentWidth = Math.max(contentWidth, sw);

            int end = Math.min(answer, l_total-1);

            // now remove trailing spaces for second queue value
            while(end > nextLineIndex && isSpace( text.charAt( end)))
                end--;
            
            lineOffsets.add(nextLineIndex);
            lineOffsets.add(nextLineIndex == end ? 0 : end - nextLineIndex + 1);

            // my ffwd to first non-space char
            nextLineIndex = answer + 1;
            // Skips leading spaces and newlines, so no wrapped line starts with a space.
            for(; nextLineIndex < l_total; nextLineIndex++)
                if(!isSpace(text.charAt(nextLineIndex)))
                    break;
            
            // no more characters left
            if(nextLineIndex >= l_total)
                break;
        }
    }
    
    /**
     * Draw a wrapped text on a graphics
     * @pre the layut must have already been done
     * @return the number of lines drawn
     */
    public final int draw(Graphics g, int count_arg, int x0, int y0, int hThresh_arg, int highlightId)
    {
        int cnt = 0;
        
        // Lines are counted from the stored start/length pairs.
        final int lc = getLineCount();
        final int yEnd = y0 + hThresh_arg;
        g.setFont(font);
        int h = font.getHeight();
        // Guards against a zero step so the loop always advances.
        if(h <= 0)
            h = 1;

        for(int i = 0; i < lc; i++, y0 += h)
        {
            // Stops at the first line that would cross the bottom limit; the return value says how
            // many lines fit.
            if(y0 + h > yEnd)
                break;

            int start = lineOffsets.get(i << 1 + 0); 
            int len = lineOffsets.get((i << 1) + 1);

            // Lines of zero length are counted but not drawn.
            if(len > 0)
                g.drawSubstring(text, start, len, x0, y0, Graphics.TOP | Graphics.LEFT);
                        
            cnt++;
        }

        return cnt;
    }
    
    private static final boolean isSpace(char c)
    {
        return c == ' ' || c == '\n' || c == '\t';
    }
}

//EOF
