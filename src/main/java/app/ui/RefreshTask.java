package app.ui;

/**
 * After a day change: the period tabs are made again for the new day (a new year also gets its
 * selector entry) and the chosen tab's period is shown again.
 */
class RefreshTask implements Runnable {
    final TabPanelManager owner;

    RefreshTask(TabPanelManager owner) {
        this.owner = owner;
    }

    public void run() {
        Key today = ZoneCalendarCache.forZone(TimeUtils.zonePacific);
        if (today.year != TabPanelManager.getVersion(owner).year) {
            owner.addVersionItem(today);
        }
        TabPanelManager.setVersion(owner, today);
        owner.refreshTabs(MainWindow.getInstance().getViewName());
        owner.onTabSelected(true);
    }
}
