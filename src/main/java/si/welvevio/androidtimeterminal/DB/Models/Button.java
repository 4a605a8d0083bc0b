/*
 * Holds one button record: integer id, location, position, icon and event fields plus a full and a
 * short name, read and written through getters and setters. The two constructors differ only in
 * whether Id is passed. The four middle integers are positional in the order location, position,
 * icon, event, so swapping two of them still compiles but stores the wrong values.
 */
package si.welvevio.androidtimeterminal.DB.Models;

public class Button {
    private int Id;
    private int Location;
    private int Position;
    private int Icon;
    private int Event;

    private String Name;
    private String ShortName;

    public Button() {
    }

    public Button(int id, int location, int position, int icon, int event, String name, String shortName) {
        Id = id;
        Location = location;
        Position = position;
        Icon = icon;
        Event = event;
        Name = name;
        ShortName = shortName;
    }

    /**
     * Id stays 0, Java's default for int, until setId is called; every other field is taken from
     * the arguments as given, including null names.
     */
    public Button(int location, int position, int icon, int event, String name, String shortName) {
        Location = location;
        Position = position;
        Icon = icon;
        Event = event;
        Name = name;
        ShortName = shortName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLocation() {
        return Location;
    }

    public void setLocation(int location) {
        Location = location;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }

    public int getEvent() {
        return Event;
    }

    public void setEvent(int event) {
        Event = event;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    /**
     * Prints every field in declaration order; Name and ShortName are single-quoted, so a null
     * name shows as 'null'.
     */
    @Override
    public String toString() {
        return "Button{" +
                "Id=" + Id +
                ", Location=" + Location +
                ", Position=" + Position +
                ", Icon=" + Icon +
                ", Event=" + Event +
                ", Name='" + Name + '\'' +
                ", ShortName='" + ShortName + '\'' +
                '}';
    }
}
