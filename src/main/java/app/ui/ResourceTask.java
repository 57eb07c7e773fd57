package app.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ResourceTask implements TaskInterface, Cloneable {
    private static final String[] strings;

    public int           depth   = 0;
    public boolean       enabled = false;
    public String        title   = null;
    public String[]      paths;
    public String[]      targets;
    public String[]      pathsCopy;
    public List          commands;
    public long          timeout;

    static {
        strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    }

    protected ResourceTask() {
        this.commands = new ArrayList(16);
        this.timeout = 1000L;
    }

    protected ResourceTask(String[] paths, String[] pathsCopy, String[] targets) {
        this();
        this.paths = paths;
        this.pathsCopy = pathsCopy;
        this.targets = targets;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
            case 0:
                key = 12;
                break;
            case 1:
                key = 1;
                break;
            case 2:
                key = 62;
                break;
            case 3:
                key = 114;
                break;
            default:
                key = 108;
                break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ResourceTask task = (ResourceTask) super.clone();

        task.commands = (List) ((ArrayList) this.commands).clone();
        return task;
    }

    public void addArgs(String[] args) {
        this.paths = args;
    }

    public void appendArgs(String[] args) {
        this.paths = args;
    }

    public void flushArgs(String[] args) {
        this.pathsCopy = args;
    }

    public void setIndex(int depth) {
        this.depth = depth;
    }

    public void removeArgs(String[] args) {
        this.targets = args;
    }

    public final void setName(String name) {
        this.title = name;
    }

    public final void setPath(String path) {
        this.commands.add(new String[] { ResourceTask.strings[6], path });
    }

    public final void setMode(String mode) {
        this.setPair(mode, "");
    }

    /** Selects the named field for the request (ToolbarEntry's scope); no field, nothing selected. */
    public final void select(String name) {
        if (name != null) this.setMode(name);
    }

    public final void setPair(String key, String value) {
        this.commands.add(new String[] { ResourceTask.strings[3], key, value });
    }

    public final void setFlag(String name, boolean flag) {
        List commands = this.commands;
        String[] strs = new String[3];

        strs[0] = ResourceTask.strings[5];
        strs[1] = name;
        strs[2] = String.valueOf(flag);
        commands.add(strs);
    }

    public final void appendPair(String key, String value) {
        this.commands.add(new String[] { ResourceTask.strings[0], key, value });
    }

    public final void replacePair(String name, String value) {
        this.setPairFlag(name, value, true);
    }

    public final void setPairFlag(String name, String value, boolean flag) {
        List commands = this.commands;
        String[] strs = new String[4];

        strs[0] = ResourceTask.strings[4];
        strs[1] = name;
        strs[2] = value;
        strs[3] = String.valueOf(flag);
        commands.add(strs);
    }

    public final void removeName(String name) {
        this.commands.add(new String[] { ResourceTask.strings[2], name });
    }

    public final void removePair(String key, String value) {
        this.commands.add(new String[] { ResourceTask.strings[2], key, value });
    }

    public final void clearPair(String key, String value) {
        this.commands.add(new String[] { ResourceTask.strings[1], key, value });
    }

    public void clearArgs(String[] args) {
        this.commands.add(args);
    }

    public final void setTimeout(long timeout) {
        this.timeout = Math.max(timeout, 1000L);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void reset() {
        long timeout = this.timeout;

        if (!Context.debugMode) {
            if (timeout <= 0L) {
                return;
            }

            timeout = this.timeout;
        }

        try {
            Thread.sleep(timeout);
        } catch (InterruptedException interruptedexception) {
            // an interruption only ends the wait early
        }
    }

    public TextTree execute(WebPage page, Context context) throws Exception {
        TextTree texttree;

        if (this.title != null) {
            URL myurl = new URL(page.getUrl(), context.resolve(this.title));

            texttree = new TextTree(new ParameterizedUrl(myurl.toExternalForm(), page));
        } else {
            AttributeMap element = page.getNamedElement(this.paths[0]);

            if (!Context.debugMode && element == null) {
                element = page.findElement(this.paths[0]);
            }

            if (element == null) {
                texttree = null;
                return texttree;
            }

            texttree = new TextTree(element);
        }

        this.handleResult(texttree, context);
        return texttree;
    }

    // Applies each queued command, with its arguments resolved, to the node.
    public void handleResult(TextTree node, Context context) {
        boolean flag = Context.debugMode;
        List commands = this.commands;

        if (!flag) {
            if (commands.isEmpty()) {
                return;
            }

            commands = this.commands;
        }

        Iterator iterator = commands.iterator();
        int       state;

        if (flag) {
            state = 0;
        } else {
            state = 1;
        }

        nextCommand:
        while (true) {
            if (state == 0) {
                String[] args = this.resolveArgs((String[]) iterator.next(), context);
                boolean matches = args[0].equals(ResourceTask.strings[6]);

                if (!flag) {
                    if (matches) {
                        node.setPath(args[1]);
                        if (!flag) {
                            state = 1;
                            continue nextCommand;
                        }
                    }

                    matches = args[0].equals(ResourceTask.strings[3]);
                }

                if (!flag) {
                    if (matches) {
                        node.add((MarkupTag) (new TextNode2(ResourceTask.strings[8] + args[1] + ResourceTask.strings[9] + args[2] + ResourceTask.strings[7])));
                        if (!flag) {
                            state = 1;
                            continue nextCommand;
                        }
                    }

                    matches = args[0].equals(ResourceTask.strings[5]);
                }

                if (!flag) {
                    if (matches) {
                        ((TextNode2) node.findChild(args[1])).setChecked(args[2].equals(ResourceTask.strings[10]));
                        if (!flag) {
                            state = 1;
                            continue nextCommand;
                        }
                    }

                    matches = args[0].equals(ResourceTask.strings[0]);
                }

                if (!flag) {
                    if (matches) {
                        node.appendParameter(args[1], args[2]);
                        if (!flag) {
                            state = 1;
                            continue nextCommand;
                        }
                    }

                    matches = args[0].equals(ResourceTask.strings[4]);
                }

                if (!flag) {
                    if (matches) {
                        String name = args[1];
                        String value = args[2];
                        boolean checked;

                        // without a fourth argument the flag defaults to true
                        if (args.length < 4) {
                            checked = true;
                        } else {
                            checked = args[3].equals(ResourceTask.strings[10]);
                        }

                        node.setParameter(name, value, checked);
                        if (!flag) {
                            state = 1;
                            continue nextCommand;
                        }
                    }

                    matches = args[0].equals(ResourceTask.strings[2]);
                }

                int count = 0;
                int expected = 0;
                int step;

                if (!flag) {
                    if (matches) {
                        count = args.length;
                        expected = 2;
                        step = 0;
                    } else {
                        step = 1;
                    }
                } else {
                    step = 2;
                }

                while (true) {
                    switch (step) {
                    case 0:
                        if (count == expected) {
                            node.removeParameter(args[1]);
                            if (!flag) {
                                state = 1;
                                continue nextCommand;
                            }
                        }

                        node.removeParameterValue(args[1], args[2]);
                        if (flag) {
                            step = 1;
                            continue;
                        }

                        state = 1;
                        continue nextCommand;
                    case 1:
                        matches = args[0].equals(ResourceTask.strings[1]);
                        step = 2;
                        continue;
                    default:
                        if (matches) {
                            count = args.length;
                            expected = 2;
                            if (!flag) {
                                if (count == expected) {
                                    node.clearParameter(args[1], "");
                                    if (!flag) {
                                        state = 1;
                                        continue nextCommand;
                                    }
                                }

                                node.clearParameter(args[1], args[2]);
                                state = 1;
                                continue nextCommand;
                            }

                            step = 0;
                            continue;
                        }

                        state = 1;
                        continue nextCommand;
                    }
                }
            }

            if (!iterator.hasNext()) {
                break;
            }

            state = 0;
        }
    }

    private String[] resolveArgs(String[] in, Context context) {
        String[] returnString = (String[]) in.clone();
        int i = 1;
        boolean flag = Context.debugMode;
        int state;

        if (flag) {
            state = 0;
        } else {
            state = 1;
        }

        // the first entry is the command name and stays as it is
        while (true) {
            if (state != 0) {
                if (i < in.length) {
                    state = 0;
                    continue;
                }

                if (!flag) {
                    return returnString;
                }
            }

            returnString[i] = context.resolve(in[i]);
            ++i;
            state = 1;
        }
    }

    // Counts the elements up to the last non-null one.
    protected int countDefined(Context context) {
        boolean flag = Context.debugMode;
        int     i    = context.sources.length;

        if (flag) {
            --i;
        }

        while (i > 0 && context.sources[i - 1] == null) {
            --i;
        }

        return i;
    }
}
