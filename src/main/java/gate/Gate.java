package gate;

/**
 * A gate chosen in the red-key flow: its id (getUserId), and the name and description its list
 * item shows.
 */
public class Gate {
    private String userId;
    private String name;
    private String description;

    public Gate(String userId, String name, String description) {
        this.userId = userId;
        this.name = name;
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
