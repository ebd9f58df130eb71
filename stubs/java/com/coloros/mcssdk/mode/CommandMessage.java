package com.coloros.mcssdk.mode;

/** Stand-in for the OPPO push SDK's command message (a register or setting result). */
public class CommandMessage {

    private final int command;
    private final String content;

    public CommandMessage(int command, String content) {
        this.command = command;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CommandMessage{command=" + command + ", content=" + content + "}";
    }
}
