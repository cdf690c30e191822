/*
 * Fixed-size bit set packed into ints, where out-of-range indexes are ignored on write and read as
 * false. Bit n lives in word n>>5 at position n&31, so bit 37 is bit 5 of word 1.
 */
package tube42.banner.data;

public class BitArray
{
    private int size, words[];

    public BitArray(int size)
    {
        this.size = size;

        words = new int[1 + size / 32];
        clear();
    }

    /**
     * Returns the live array, which BitmapFont fills directly from its resource.
     */
    public final int[] getWords()
    {
        return words;
    }

    private void clear()
    {
        for(int i = 0; i < words.length; i++)
            words[i] = 0;
    }

    public final void setBit(int bit, boolean val)
    {
        if(bit < 0 || bit >= size)
            return;
        
        final int shift = bit & 31;
        final int pos = bit >> 5;
        if(val)
            words[pos] |= (1 << shift);
        else
            words[pos] &= ~(1 << shift);
    }

    public final boolean getBit(int bit)
    {
        if(bit < 0 || bit >= size)
            return false;

        final int shift = bit & 31;
        final int pos = bit >> 5;
        return (words[pos] & (1 << shift)) != 0;
    }

    public BitArray()
    {
    }
}

//EOF
