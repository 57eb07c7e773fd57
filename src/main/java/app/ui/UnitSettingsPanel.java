/*
 * Builds a two-column Swing form for one UnitSettings entry: a titled left panel, laid out with
 * GridBagLayout, holds a numeric value field, an auto checkbox, a unit combo and an option
 * checkbox, and a right panel holds an item combo. The constructor calls onHide, which creates and
 * adds every component and the auto-checkbox listener, and then onShow, which copies values from
 * the entry into them. onShow depends on the components that onHide creates. setData refreshes the
 * controls for another entry, and the getters read the user's choices back.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UnitSettingsPanel extends BasePanel2 implements SettingsListener {
	/**
	 * Table of twelve strings filled once by the static block. Slots 0 to 10 supply the title,
	 * message keys and fixed combo entries used below, and slot 11 is the number format pattern.
	 */
	private static final String[] strings;
	private JTextField valueField;
	private JComboBox unitCombo;
	private JCheckBox autoCheck;
	private JComboBox itemCombo;
	private JCheckBox optionCheck;
	private JPanel gridPanel;
	private JPanel optionsPanel;
	private JLabel valueLabel;
	private JLabel itemLabel;
	private JLabel unitLabel;
	/**
	 * Entry passed to the constructor. It may be null, in which case the form disables its
	 * controls instead of reading values. setData takes its own argument and never replaces this
	 * field.
	 */
	private UnitSettings parent;
	static {
		String[] strs = new String[12];
		
		{
			// Each block XORs every character of its literal with one of five fixed values, chosen
			// by the position modulo 5, so positions 0 and 5 share a value. It then interns the
			// result and stores it at the block's slot.
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[0] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[1] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[2] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[3] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[4] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[5] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[6] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[7] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[8] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[9] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[10] = key;
		}
		
		{
			final char[] chars = "".toCharArray();
			final int size = chars.length;
			for (int i = 0; i < size; i++) {
				final char c = chars[i];
				final char m;
				switch (i % 5) {
					case 0:
						m = 89;
						break;
					case 1:
						m = 111;
						break;
					case 2:
						m = 53;
						break;
					case 3:
						m = 62;
						break;
					default:
						m = 4;
						break;
				}
				chars[i] = (char)(c ^ m);
			}
			String key = new String(chars).intern();
			strs[11] = key;
		}
		
		// Assigned only after all twelve slots are filled, because a static final field can be
		// assigned once and numberFormat below reads slot 11.
		strings = strs;
	}
	/**
	 * Declared after the static block, so it is initialized after the table exists. It is shared
	 * for both display and parsing, and takes separators from the default locale's symbols.
	 */
	public static final NumberFormat numberFormat = 
			new DecimalFormat(strings[11], new DecimalFormatSymbols(Locale.getDefault()));
	
	@Override
	public void execute() {
		super.execute();
	}
	
	/**
	 * The entry is stored before onHide because building the options panel, the option checkbox
	 * and the unit list all read it. onShow needs the components onHide creates, so this order
	 * must stay.
	 */
	public UnitSettingsPanel(UnitSettings parent) {
		this.parent = parent;
		onHide();
		onShow();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		
		// A one-row, two-column grid puts the grid panel, added first, on the left and the options
		// panel on the right. fillUnits must run after buildGridPanel because it fills the combo
		// that addUnitRow creates.
		setTitle(strings[0]);
		setLayout(new GridLayout(1, 2));
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(Messages.get(strings[1])));
		buildGridPanel(panel);
		fillUnits();
		add(panel);
		
		buildOptionsPanel();
		addListeners();
	}
	
	private void buildOptionsPanel() {
		optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.get(strings[4])));
		addItemRow(optionsPanel);
		if (parent == null || !parent.hasItems()) {
			optionsPanel.setVisible(false);
		}
		add(optionsPanel);
	}
	
	/**
	 * Index 0 is the fixed entry that fillItems always adds first, so it serves as the fallback.
	 * Selecting the default item by value changes nothing if that item is not in this non-editable
	 * combo.
	 */
	private void updateItemSelection() {
		if (itemCombo == null) {
			return;
		}
		if (parent == null || parent.getSelectedUnit() == null) {
			itemCombo.setSelectedIndex(0);
		}
		else {
			itemCombo.setSelectedItem(parent.getDefaultItem());
		}
	}
	
	/**
	 * All rows share one GridBagConstraints and each later row increments gridy, so the call order
	 * fixes the layout: value row 1, auto row 2, unit row 3, option row 4, filler label row 5.
	 */
	private void buildGridPanel(JPanel root) {
		gridPanel = new JPanel();
		gridPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		addValueRow(gbc, gridPanel);
		addAutoRow(gbc, gridPanel);
		addUnitRow(gbc, gridPanel);
		addOptionRow(gbc, gridPanel);
		// The empty label in the last row takes the vertical fill.
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.fill = GridBagConstraints.VERTICAL;
		gridPanel.add(new JLabel(""), gbc);
		root.add(gridPanel, BorderLayout.CENTER);
	}
	
	private void addOptionRow(GridBagConstraints gbc, JPanel panel) {
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.fill = GridBagConstraints.BOTH;
		// A width of 2 lets the checkbox span the label and field columns.
		gbc.gridwidth = 2;
		optionCheck = new JCheckBox(Messages
				.get(strings[9]));
		// entries of type 2 always show the option
		if (parent != null && parent.getType() == 2) {
			optionCheck.setVisible(true);
		}
		else if (parent == null || !parent.isOptionSupported()) {
			// An entry that is not type 2 but supports the option keeps the checkbox's default
			// visibility.
			optionCheck.setVisible(false);
		}
		panel.add(optionCheck, gbc);
	}
	
	/**
	 * Uses the options panel's FlowLayout, so no constraints are needed.
	 */
	private void addItemRow(JPanel panel) {
		itemLabel = new JLabel(Messages.get(strings[5]));
		panel.add(itemLabel);
		itemCombo = new JComboBox();
		panel.add(itemCombo);
	}
	
	private void addUnitRow(GridBagConstraints gbc, JPanel panel) {
		gbc.gridx = 0;
		gbc.gridy++;
		// Width is reset to 1 because addAutoRow left it at 2. The combo then starts at column 1
		// and spans two columns.
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		unitLabel = new JLabel(Messages
				.get(strings[10]));
		panel.add(unitLabel, gbc);
		gbc.gridx = 1;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.NONE;
		unitCombo = new JComboBox();
		panel.add(unitCombo, gbc);
		// Fixes the width at 100 pixels and keeps the default height.
		unitCombo.setPreferredSize(new Dimension(100, unitCombo.getPreferredSize().height));
	}
	
	private void addAutoRow(GridBagConstraints gbc, JPanel panel) {
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 2;
		autoCheck = new JCheckBox(Messages
				.get(strings[3]));
		panel.add(autoCheck, gbc);
	}
	
	private void addValueRow(GridBagConstraints gbc, JPanel panel) {
		gbc.gridx = 0;
		// gridy is set to 1 here, not incremented, so this is always the first row. The 5-pixel
		// insets and west anchor set here carry over to every later row through the shared
		// constraints.
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		valueLabel = new JLabel(Messages.get(strings[6]));
		panel.add(valueLabel, gbc);
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		valueField = new JTextField();
		// Fixes the width at 70 pixels and keeps the default height.
		valueField.setPreferredSize(new Dimension(70, valueField
				.getPreferredSize().height));
		panel.add(valueField, gbc);
	}
	
	private void addListeners() {
		// The listener receives this panel and can reach the combo and checkbox through the static
		// accessors at the end.
		autoCheck.addChangeListener(new CheckEnableListener(this));
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		// With no entry, auto is selected and every direct control of the grid panel is disabled.
		if (parent == null) {
			autoCheck.setSelected(true);
			setPanelEnabled(gridPanel, false);
		}
		else {
			// Value
			valueField.setText(numberFormat.format(parent.getAmount()));
			
			// Auto
			autoCheck.setEnabled(parent.isAvailable());
			autoCheck.setSelected(parent.isChecked());
			
			// The unit combo and label are enabled only when the entry is both available and
			// checked. The ternary gives the same result as the condition alone.
			unitCombo.setEnabled(
					parent.isAvailable() && (parent.isChecked()) ? 
							true : false);
			unitLabel.setEnabled(
					parent.isAvailable() && (parent.isChecked()) ? 
							true : false);
			
			// Unit
			try {
				// A found index i selects position i + 1, and -1 selects 0. For example, a result
				// of 2 selects position 3. Any exception, including an index outside the combo's
				// range, falls back to position 0.
				final int unitIndex = findUnitIndex();
				unitCombo.setSelectedIndex(unitIndex < 0 ? 0 : unitIndex + 1);
			}
			catch (Exception e) {
				unitCombo.setSelectedIndex(0);
			}
			
			// These checks run after the enabling above, so they override it. A unit-based entry
			// whose item name equals the non-empty current theme name locks auto, and a
			// non-unit-based entry locks both auto and the unit combo.
			if (parent.isUnitBased() && Theme.current.name.length() > 0 && Theme.current.name
					.equals(parent.getItemName())) {
				autoCheck.setEnabled(false);
			}
			else if (!(parent.isUnitBased())) {
				autoCheck.setEnabled(false);
				unitCombo.setEnabled(false);
			}

			// Option
			optionCheck.setSelected(parent.isOptional());
		}
		
		// Runs for a null entry too. The item combo then holds only its fixed first entry, that
		// entry is selected, and the options panel is disabled.
		fillItems(parent);
		updateItemSelection();
		setPanelEnabled(optionsPanel, parent != null && parent.hasItems()
				&& !parent.isCustom());
	}
	
	private void fillItems(UnitSettings parent) {
		// Clearing first keeps repeated onShow or setData calls from duplicating entries. The
		// fixed first entry keeps index 0 valid for updateItemSelection.
		itemCombo.removeAllItems();
		itemCombo.addItem(strings[2]);
		if (parent == null || !parent.hasItems()) {
			return;
		}
		final Map items = parent.getItems();
		// Item labels are added in the map's key iteration order. Each value is cast to Item and
		// each key to String.
		Iterator iterator = items.keySet().iterator();
		while (iterator.hasNext()) {
			final Item item = (Item) items.get((String) iterator.next());
			itemCombo.addItem(item.getLabel());
		}
	}
	
	// Index of the entry's unit if its threshold covers the minimum,
	// otherwise the first threshold equal to the minimum, or -1.
	private int findUnitIndex() {
		// Called only when the entry is non-null. Index -1 compares against the launch count
		// instead of a threshold. Example: with minimum 10, index 1 and thresholds[1] = 20, it
		// returns 1. If thresholds[1] is 5, it scans for a threshold of exactly 10 and otherwise
		// returns -1.
		final int threshold = parent.getIndex() == -1 ? LicenseManager.getLaunchCount()
				: LicenseManager.thresholds[parent.getIndex()];
		if (parent.getMinimum() <= threshold) {
			return parent.getIndex();
		}
		for (int i = 0; i < LicenseManager.thresholds.length; i++) {
			if (LicenseManager.thresholds[i] == parent.getMinimum()) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * A null entry disables both panels and leaves their previous values in place.
	 */
	public void setData(UnitSettings parent) {
		if (parent == null) {
			setPanelEnabled(gridPanel, false);
			setPanelEnabled(optionsPanel, false);
			return;
		}
		
		setPanelEnabled(gridPanel, true);
		
		valueField.setText(numberFormat.format(parent.getAmount()));
		if (parent != null) {
			// Unlike onShow, auto is enabled only when the entry is both available and checked.
			autoCheck.setEnabled(parent.isAvailable() && parent
					.isChecked() ? true : false);
			unitCombo.setEnabled(parent.isAvailable() && (parent
					.isChecked()) ? true : false);
			// Uses the stored index plus one directly, with no threshold lookup or fallback, so
			// index -1 selects position 0.
			unitCombo.setSelectedIndex(parent.getIndex() + 1);
		}
		fillItems(parent);
		// The options panel is enabled and shown only when the entry has items.
		setPanelEnabled(optionsPanel, parent.hasItems());
		
		optionsPanel.setVisible(parent.hasItems());
		// A type 2 entry shows and selects the option and returns early; every other type hides
		// it.
		if (parent.getType() == 2) {
			optionCheck.setVisible(true);
			optionCheck.setSelected(true);
			return;
		}
		optionCheck.setVisible(false);
	}
	
	/**
	 * Only direct children change, which covers every control in both panels because each is added
	 * straight to its panel.
	 */
	private void setPanelEnabled(JPanel p, boolean b) {
		for (Component c : p.getComponents()) {
			c.setEnabled(b);
		}
	}
	
	private void fillUnits() {
		// With no entry the minimum stays -1, so any launch count or threshold of 0 or more
		// passes.
		long minimum = -1;
		if (parent != null) {
			minimum = parent.getMinimum();
		}
		final long count = LicenseManager.getLaunchCount();
		// The fixed first entry is added only once the launch count reaches the minimum. Each
		// threshold at or above it adds the label at the same index. Example: minimum 10, count 4
		// and thresholds 5, 10, 20 add only labels 1 and 2.
		if (count >= minimum) {
			unitCombo.addItem(strings[7]);
		}
		for (int i = 0; i < LicenseManager.thresholds.length; i++) {
			if (LicenseManager.thresholds[i] >= minimum) {
				unitCombo.addItem(optionLabels[i]);
			}
		}
	}
	
	public boolean isAutoChecked() {
		return autoCheck.isSelected();
	}
	
	/**
	 * Returns the combo position, not the threshold index, and -1 when nothing is selected.
	 */
	public int getUnitIndex() {
		return unitCombo.getSelectedIndex();
	}
	
	public double getValue() {
		try {
			// NumberFormat.parse ignores trailing text after a parsable start. Text that cannot be
			// parsed is logged, and 1.0 is returned.
			return numberFormat.parse(valueField.getText()).doubleValue();
		}
		catch (ParseException e) {
			Log.logException(e);
		}
		return 1.0;
	}
	
	public void setAutoChecked(boolean b) {
		autoCheck.setSelected(b);
	}
	
	public String getSelectedItem() {
		// Returns null only before the item combo exists. Otherwise it returns the selection's
		// string form.
		return (itemCombo == null ? null : itemCombo
				.getSelectedItem().toString());
	}
	
	public boolean isOptionChecked() {
		return optionCheck.isSelected();
	}

	/**
	 * These static accessors give code in this package direct access to the unit combo and auto
	 * checkbox.
	 */
	static JComboBox getUnitCombo(UnitSettingsPanel p) {
		return p.unitCombo;
	}

	static JCheckBox getAutoCheck(UnitSettingsPanel p) {
		return p.autoCheck;
	}
}
