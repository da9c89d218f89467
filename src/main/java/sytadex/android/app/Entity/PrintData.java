package sytadex.android.app.Entity;

/**
 * One entry of a receipt: either text or a printer command.
 */
public class PrintData {
    private String printData;
    private boolean command;

    public String getPrintData() {
        return printData;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }

    public boolean isCommand() {
        return command;
    }

    public void setCommand(boolean command) {
        this.command = command;
    }
}
