package app.ui;

class BackgroundLoader extends Thread {
    @Override
    public void run() {
        try {
            Flags2.getInstance().getLoader().load(0);
        }catch(Exception ex) {
        }
    }
}
