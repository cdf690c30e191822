/*
 * Persists the banner options and the full-screen flag in a record store named
 * Banner.configuration through one private singleton, reached only via loadStore and saveStore.
 * writeData emits a version tag, the fields in a fixed order, then sixteen zero ints of reserved
 * space; readData accepts only that tag and reads the fields back in the same order, so both lists
 * must change together.
 */
package tube42.banner.config;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import tube42.banner.data.Options;
import tube42.lib.storage.RecordStoreBase;
import tube42.lib.ui.Styles;

// stores the banner configuration in a record store

final class Settings extends RecordStoreBase
{
    final protected void readData(DataInputStream dis)
    {
        try
        {
            String s = dis.readUTF();

            // An unknown tag leaves every option at its current value.
            if(! s.equals("v0.1"))
                return;

            Styles.fullScreen = dis.readBoolean();
            // The count grows by one per load: a stored 4 comes back as 5, and writeData stores it
            // unchanged.
            Options.runCount = 1 + dis.readInt();
            Options.text = dis.readUTF();
            Options.colorIndex = dis.readInt();
            Options.sizeIndex = dis.readInt();
            Options.blink = dis.readBoolean();
            Options.speedIndex = dis.readInt();
            Options.modeIndex = dis.readInt();
            Options.inverse = dis.readBoolean();
            Options.symbolIndex = dis.readInt();
        }
        catch(Exception e)
        {
            // A failure midway is only printed, so fields read before it keep their new values.
            e.printStackTrace();
        }
    }

    final protected void writeData(DataOutputStream dos)
    {
        try
        {
            dos.writeUTF("v0.1");

            dos.writeBoolean(Styles.fullScreen);
            dos.writeInt(Options.runCount);
            dos.writeUTF(Options.text);
            dos.writeInt(Options.colorIndex);
            dos.writeInt(Options.sizeIndex);
            dos.writeBoolean(Options.blink);
            dos.writeInt(Options.speedIndex);
            dos.writeInt(Options.modeIndex);
            dos.writeBoolean(Options.inverse);
            dos.writeInt(Options.symbolIndex);

            // reserved space
            for(int i = 0; i < 16; i++)
                dos.writeInt(0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private Settings()
    {
        super("Banner.configuration");
    }


    // singleton here
    private static Settings instance = new Settings();

    public static void loadStore()
    {
        instance.load();
    }

    public static void saveStore()
    {
        instance.save();
    }
}

//EOF
